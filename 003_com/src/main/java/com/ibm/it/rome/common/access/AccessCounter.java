package com.ibm.it.rome.common.access;

import com.ibm.it.rome.slm.access.SlmAccessManager;

import java.util.HashMap;

/** This class holds a map with a counter for each user.
 * You can access to that counter to check its value.
 * Every time you want to increment a counter you must
 *   specify the respective user identifier.
 * The counter of a user is removed when the user logs off.
 */
public class AccessCounter implements LogoffUserListener 
{
	private static AccessCounter uniqueInstance = null;
	private static HashMap map = new HashMap(100, (float) 0.75);

	/**	Private class to hold a counter			*/
	private class Counter
	{
		private int ctr = 0;
		
		private Counter(int initialCtr) 
		{
			ctr = initialCtr;
		}
	
		public synchronized void decrement()
		{
			// The counter has a floor of zero: decrementing at 0 leaves it at 0.
			if(ctr > 0)
				ctr--;
		}
		public int getCtr()
		{
			return ctr;
		}
		public synchronized void increment()
		{
			ctr++;
		}
		public synchronized void reset()
		{
			ctr = 0;
		}

	}

private AccessCounter() 
{
	/** Register for announcements about user logoff */
	SlmAccessManager.getInstance().addListener(this);
	
}
/** Decrements the counter related to a specific user.
 * If no counter exists for the user, nothing is done and false is returned.
 * The counter never goes below zero.
 *   
 * @param userID java.lang.String
 * @return boolean
 */
public synchronized boolean decrementCounter(String userID) 
{
	Counter ctr = (Counter) map.get(userID);
	if(ctr == null) 
		return false;
	else ctr.decrement();
	return true;
}
/** Returns the counter value.
 * If there is no counter for this user, returns -1.
 * 
 * @param userID java.lang.String
 */
public synchronized int getCount(String userID) 
{
	Counter ctr = (Counter) map.get(userID);
	if(ctr == null) 
		return -1;
	else 
		return ctr.getCtr();
}
/** Use this method to get a reference to the class.
 * 
 * @return com.ibm.it.rome.common.access.AccessCounter
 */
public static final AccessCounter getInstance() 
{
	// Double-checked creation locks on the class object. The inner check stops two threads that
	// both saw null from each building an instance and each registering a logoff listener.
	if(uniqueInstance == null) 
		synchronized(AccessCounter.class) 
			{ if(uniqueInstance == null) uniqueInstance = new AccessCounter(); }
	return uniqueInstance;
}
/**	Increments the counter related to a specific user.
 * 		if a counter for the user already exists it is atomically incremented. 
 * 		otherwise a new map entry is added
 *   
 * @return boolean true means that the value has been incremented
 */
public synchronized boolean incrementCounter(String userID) 
{
	Counter ctr = (Counter) map.get(userID);
	// A user's first increment creates the entry already at 1, so getCount returns 1 after one
	// call. This method always returns true.
	if(ctr == null) 
		map.put(userID, new Counter(1));
	else ctr.increment();
	return true;
}

/**
 * After removal, getCount returns -1 and decrementCounter returns false for this user until the
 * next increment creates a new entry.
 */
public synchronized void update(LogoffUserEvent event) {
	// remove the user from the counter
	map.remove(event.userSession().getUserRef());
	
}
}
