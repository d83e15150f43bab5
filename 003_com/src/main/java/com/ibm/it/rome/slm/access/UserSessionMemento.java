package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.action.ReloadAction;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Holds one session's parameters, state object and stack of recent actions. Listeners are told
 * about each change.
 */
public class UserSessionMemento implements Serializable
{
    protected Object state = null;
    
    protected Map parameters = null;

    /**
     * The top of the stack is the latest action. oldHistory is a copy taken before each change to
     * the history, and undo puts it back.
     */
    protected Stack history = null;
    
    /**
     * When the history reaches this size, store drops the oldest entry, so the size never goes
     * above 20.
     */
    public static final int HISTORY_MAX_SIZE = 20;
    /**
     * The memento of the user
     */
    public static final String MEMENTO = "_MEMENTO_";

    /**
     * The context suffix
     */
    public static final String CONTEXT = "_CONTEXT_";

    protected Stack oldHistory = null;
    
    
    /**
     * An ordered list of listeners. addListener refuses duplicates, using equals.
     */
    private List listeners = null;


    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    
    private final UserSession userSession;
    /**
     * UserSessionMemento
     *
     * Create a new memento instance for the user represented by the given
     * <code>UserSession</code>.
     */    
    private UserSessionMemento(UserSession session)
    {
        // TreeMap keeps the keys sorted, and its natural ordering rejects null keys.
        this.parameters = new TreeMap();
        this.history = new Stack();
        this.oldHistory = new Stack();
        this.userSession = session;
        this.listeners = new LinkedList();
    }
    

    /**
     * addListener
     * 
     * @param l <code>UserSessionMementoListener<code>
     * @return false if the listener was already registered
     */
    public boolean addListener(UserSessionMementoListener l)
    {
        if (this.listeners.contains(l))
            return false;
        else
            return this.listeners.add(l);
    }

    /**
     * clearAll
     *
     * Clear all fields of the memento. This method should not be used unless
     * it is originated when a user logouts.
     */
    public void clearAll()
    {
    	// The copy is taken before any listener runs. The calls that follow fire events 3, 5 and 1
    	// after event 0, and clearHistory copies the history again.
    	this.oldHistory = (Stack)history.clone();
    	notifyListeners(new UserSessionMementoEvent(this, 0));
        
     	this.clearParameters();
     	this.clearState();
     	this.clearHistory();
    }

    /**
     * clearHistory
     *
     * Clear the history Stack.
     */
    public void clearHistory()
    {
     	// Listeners run before the history is cleared, so they still see the old contents. This
     	// also drops the state.
     	notifyListeners(new UserSessionMementoEvent(this, 1));
     	this.oldHistory = (Stack)history.clone();
     	this.history.clear();
     	this.state = null;
    }

    /**
     * clearParameters
     *
     * Clear all registered parameters.
     */
    public void clearParameters()
    {
     	// This removes the stored action contexts as well, because they live in the same map.
     	notifyListeners(new UserSessionMementoEvent(this, 3));
        this.parameters.clear();
    }

    /**
     * clearState
     *
     * Clear the state memento field.
     */
    public void clearState()
    {
     	notifyListeners(new UserSessionMementoEvent(this, 5));
     	this.state = null;
    }

    /**
     * 
     * @param actionName
     * @return the key under which the context of the action is stored
     */
    private String createContextId(String actionName)
    {
        // For example, "login" becomes "login_CONTEXT_".
        return actionName.concat(CONTEXT);
    }
    /** 
     * createMemento
     * 
     * Create a new memento for the given session.
     * The memento will be stored into the user session with key
     * <code>"_MEMENTO_"</code>, unless one is already present.
     * 
     * @param userSession the user session
     */
    static public void createMemento(UserSession userSession)
    {   
        // An existing memento is kept. This only creates one when the attribute is absent.
        if ( null == userSession.getAttribute( UserSessionMemento.MEMENTO ) )
            userSession.setAttribute( MEMENTO, new UserSessionMemento(userSession) );
    }
    

    /**
     * gets the memento, an instance of UserSessionMemento,
     * for the given session.
     * 
     * If the given userSession does not have a memento
     * associated to itself, then a new one is created and stored into the user session.
     *
     * @param userSession the user session
     *
     * @return An UserSessionMemento instance stored into the UserSession object.
     */
    static public UserSessionMemento getMemento(UserSession userSession)
    {
        // The first access creates the memento and stores it in the session. Later calls return
        // that same instance.
        if (userSession.getAttribute(MEMENTO) == null)
        {
        	UserSessionMemento memento = new UserSessionMemento(userSession);        	
        	userSession.setAttribute(MEMENTO, memento);
        	return memento;
        }
        else
            return (UserSessionMemento)userSession.getAttribute(MEMENTO);
    }

    /**
     * getUserSession
     * 
     * @return The user session this memento belongs to.
     */
    public final UserSession getUserSession()
    {
        return this.userSession;
    }

    /**
     * getParameter
     *
     * Get a raw parameter.
     *
     * @param name the parameter name
     * @return the parameter value
     *
     * @exception ClassCastException the parameter is another type of parameter,
     * e.g. an array.
     */    
    public String getParameter(String name) throws ClassCastException
    {
        // Returns null for an unknown name. Throws ClassCastException if the value was stored as
        // an array or another object.
        return (String)parameters.get(name);
    }

    public String[] getParameters(String name) throws ClassCastException
    {
        return (String[])parameters.get(name);
    }


    /**
     * getObjectParameter
     *
     * Get a raw parameter.
     *
     * @param name the parameter name
     * @return the object parameter value.
     */    
    public Object getObjectParameter(String name) throws ClassCastException
    {
        return parameters.get(name);
    }


    /**
     * getState
     *
     * Get the state object, which is a bean.
     *
     * @return the state object
     */    
    public Object getState()
    {
        return this.state;
    }

    /**
     * putParameter
     *
     * Store a new parameter into the memento (the action associated parameter).
     * This function should be used for single-valued parameters only
     * (i.e. every parameter which results into <code>String</code> instances).
     *
     * @param key the key to retrieve the parameter.
     * @param value the parameter value.
     */
    public void putSingleValuedParameter(String key, String value)
    {
        parameters.put(key, value);
        // Listeners run after the put, so they see the new value. All three put methods fire event
        // 6.
        notifyListeners(new UserSessionMementoEvent(this, 6));
    }


    /**
     * putParameter
     *
     * Store a new parameter into the memento (the action associated parameter).
     * This function should be used for multi-valued parameters.
     *
     * @param key the key to retrieve the parameter.
     * @param value the parameter.
     */
    public void putMultipleValuedParameter(String key, String values[])
    {
        parameters.put(key, values);
        notifyListeners(new UserSessionMementoEvent(this, 6));                
    }

    public void putObjectParameter(String key, Object value)
    {
        parameters.put(key, value);
        notifyListeners(new UserSessionMementoEvent(this, 6));                
    }
    /**
     * removeListener
     *
     * @param l
     * @return true if the listener was registered
     */
    public boolean removeListener(UserSessionMementoListener l)
    {
        return this.listeners.remove(l);
    }
    
    /**
     * setState
     * 
     * Set the state.
     * 
     * NOTE: this should be called by coder ONLY.
     *
     * @param s the state object
     */    
    public void setState(Object s)
    {
    	this.state = s;
        notifyListeners(new UserSessionMementoEvent(this, 4));        
    }

     
    /**
     * notifyListeners
     * 
     * Dispatches the event to every registered listener according to its type.
     * 
     * @param e
     */
    private final void notifyListeners(final UserSessionMementoEvent e)
    {
        // Each listener has its own try. A listener that throws is traced and skipped, the
        // listeners after it still get the event, and the caller never sees the error.
            UserSessionMementoListener listener = null;
            int eType = e.getEventType();
            
            // The size is read once, at the start of the loop.
            for (int i = 0, size = listeners.size(); i < size; i++)
            {
              try
              {
                listener = (UserSessionMementoListener)listeners.get(i);
                
                // Event codes are 0 clear all, 1 history clearing, 2 history changed, 3 parameters
                // clearing, 4 state changed, 5 state clearing and 6 parameter inserted.
                switch (eType) 
                {
	                case 0:
	                    listener.mementoClearing(e);
	                    break;
	                case 1:
	                    listener.mementoHistoryClearing(e);
	                    break;
	                case 2:
	                    listener.mementoHistoryChanged(e);
	                    break;
	                case 3:
	                    listener.mementoParametersClearing(e);
	                    break;
	                case 4:
	                    listener.mementoStateChanged(e);
	                    break;
	                case 5:
	                    listener.mementoStateClearing(e);
	                    break;
	                case 6:
	                	listener.mementoParameterInserted(e);
	                	break;
	                default:
	                    this.tracer.trace("Unknown event type. Cannot notify any listener. Event type {0}", new Integer(eType));
                }
              }
              catch (Throwable t)
              {
                this.tracer.trace("An exception was caught during event dispatch. Fail silently.");
                this.tracer.trace("Exception class is {0}. Exception message is {1}.", 
            		new Object[]{t.getClass().getName(), t.getMessage()});
              }
            }
        
    }
    /**
     * store
     *
     * Store the action into the user's history <code>Stack</code> and its
     * context as a parameter. Only <code>StorableAction</code>s are stored;
     * when the history is full the oldest action is discarded.
     *
     * @param action the user's action.
     *
     * @param context the context value stored for the action
     *
     * @return true if the action was correctly inserted into the user's
     * <code>Stack</code>, false otherwise.
     */
    public boolean store(Action action, String context)
    {
    	// A non-storable action leaves the history, the context and the copy untouched.
    	if (!(action instanceof StorableAction))
    		return false;
    	// The copy is taken before trimming, so undo also restores an entry that was dropped.
    	this.oldHistory = (Stack)history.clone();
    	// For example, with 20 entries the oldest is removed at index 0 before the push, so the
    	// size stays 20.
    	if (history.size() == HISTORY_MAX_SIZE)
    		history.removeElementAt(0);
        history.push(action);
        // The context is keyed by action name, so storing the same action again overwrites the
        // earlier context.
        this.putSingleValuedParameter(createContextId(action.getName()), context);
        notifyListeners(new UserSessionMementoEvent(this, 2));              
        return true;
    }

    /**
     * undo
     *
     * Restores the previous history unless the action is a <code>ReloadAction</code>.
     *
     * @param action the action being undone
     */
    public void undo(Action action)
    {
    	// The copy is assigned, not cloned, so both fields refer to the same Stack until the next
    	// copy is taken.
    	if (!(action instanceof ReloadAction)) {
    	    this.history = oldHistory;
        }
    }

    /**
     * getReloadAction
     *
     * Get the last stored action, if present.
     *
     * @return the last stored action
     */
    public Action getReloadAction ()
    {
        // Returns the top entry without removing it.
        if (history.empty()) {
    	    return null;
        } else {
        	return (Action)history.peek();
        }
    }


    /**
     * getAction
     *
     * Unwinds the history down to the most recent action with the given name.
     *
     * @return the action with the given name, or null if not present
     */
    public final Action getAction (final String actionName)
    {
        Action action = null;
    	// The copy is taken first, so undo can bring back the entries popped below.
    	this.oldHistory = (Stack)history.clone();
    	// Every entry above the newest match is popped, and the match stays on top. If there is no
    	// match, the history ends up empty.
    	while (!history.isEmpty()) {
             action = (Action) history.peek();
	        if (action.getName().equals(actionName)) {
	            return action;
	        }
	        history.pop();
        }
        return null;
    }


    /**
     * @return the back action
     */
    public Action getBackAction () {
        // At least two entries are needed. The top entry is popped and the one beneath it is
        // returned, still on the stack. With one or no entries, nothing changes.
        if (history.size() > 1) {
            this.oldHistory = (Stack)history.clone();
            history.pop(); // toglie quella attuale
            return (Action) history.peek();
        } else {
            return null;
        }
    }

    /**
     * getContext
     *
     * Get the context of the last stored action, if present.
     *
     * @return the context
     */
    public String getContext ()
    {
        if (history.empty()) {
            return null;
        } else {
            Action action = (Action)history.peek();
            if (action == null) {
                return null;
            } else {
                // The context comes from the parameter map, so after clearParameters this is null
                // even though the action is still in the history.
                return getParameter(this.createContextId(action.getName()));
            }
        }
    }
    
    /**
     * getContext
     *
     * Get the context for the specified actionName, if present.
     *
     * @return the context
     */
    public String getContext (String actionName)
    {
        return getParameter(this.createContextId(actionName));
    }
    
    
    
}
