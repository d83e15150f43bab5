/*
 * Builds HttpServletRequest proxies from name/value pairs and runs them through a FlowController
 * over a two-reply table. Each test then checks which reply is chosen and which argument values
 * the chosen reply's action holds. The first reply carries an action that declares the arguments A
 * and B, and the second an action with a wild card. JUnit makes a new instance for each test, so
 * each test gets its own table and builds its own controller over it.
 */
package com.ibm.it.rome.common.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.CmnException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * How the controller picks the reply of a request and gives its action the argument values.
 */
public class FlowControllerTest {

  /**
   * Declares exactly the argument names A and B, so no other parameter can be bound to this
   * action.
   */
  public static class Named extends Action {
    public Named() { super("Named", new String[] {"A", "B"}); }
    protected void service() {}
  }

  /**
   * WILD_CARD as the argument list lets this action take any parameter the request carries, as X
   * and Y show in the second test.
   */
  public static class Open extends Action {
    public Open() { super("Open", WILD_CARD); }
    protected void service() {}
  }

  /** A request with the given parameters: name, then its values (one per element, "|"-separated). */
  private static HttpServletRequest request(String... nameValues) {
    // LinkedHashMap keeps the parameters in the order given, so getParameterNames lists "two"
    // before "one.x" in the first test, and the table order still has to win.
    final Map<String, String[]> params = new LinkedHashMap<String, String[]>();
    // Pairs are read two at a time. An empty value splits into one empty element, so "" gives
    // {""}, and "b1|b2" gives {"b1", "b2"}.
    for (int i = 0; i < nameValues.length; i += 2)
      params.put(nameValues[i], nameValues[i + 1].split("\\|"));
    // Only getParameterValues and getParameterNames give data. Every other method returns null,
    // which would throw NullPointerException for a method with a primitive return type.
    return (HttpServletRequest) Proxy.newProxyInstance(FlowControllerTest.class.getClassLoader(),
        new Class[] {HttpServletRequest.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) {
            // For a name that was not sent, map.get gives null.
            if (m.getName().equals("getParameterValues"))
              return params.get(args[0]);
            if (m.getName().equals("getParameterNames"))
              return Collections.enumeration(params.keySet());
            return null;
          }
        });
  }

  /**
   * Only the second reply is built with the extra true, and the test expects isTaskFirstReply to
   * be true for it.
   */
  private final Reply[] table = {
      new Reply("one", new Named(), "First", "Html"),
      new Reply("two", new Open(), "Second", "Html", true)};

  @Test
  public void theFirstReplyOfTheTableNamedByTheRequestWinsAndImageButtonsCount() throws Exception {
    FlowController controller = new FlowController(table);
    // The request names "two" and the image-button coordinate "one.x", but reply "one" is
    // expected, so the table order decides and a ".x" suffix counts as naming the reply.
    Reply reply = controller.getReply(request("two", "", "one.x", "5"));
    assertEquals("one", reply.getId());
    assertEquals("First", reply.getContext());
    // The returned reply carries a different action object from the one in the table.
    assertNotSame(table[0].getAction(), reply.getAction());

    // Coordinates alone, two.x and two.y, are enough to name the second reply.
    reply = controller.getReply(request("two.x", "3", "two.y", "4"));
    assertEquals("two", reply.getId());
    assertTrue(reply.isTaskFirstReply());
    try {
      // A request that names no reply of the table must throw CmnException with error code 9916.
      controller.getReply(request("three", ""));
      fail("a request naming no reply");
    } catch (CmnException e) {
      assertEquals(9916, e.getErrorCode());
    }
  }

  @Test
  public void declaredArgumentsAreBoundByNameAndAWildCardTakesEveryParameter() throws Exception {
    FlowController controller = new FlowController(table);
    // The reply name "one" is itself a parameter here. A is declared but not sent, so it gives
    // null; B keeps both values in order; C is undeclared, so its index is -1.
    Action action = controller.getReply(request("C", "c", "B", "b1|b2", "one", "")).getAction();
    assertNull(action.getArgumentValues(action.getIndexOfArgumentName("A")));
    assertArrayEquals(new String[] {"b1", "b2"}, action.getArgumentValues(action.getIndexOfArgumentName("B")));
    assertEquals(-1, action.getIndexOfArgumentName("C"));

    // The wild-card action binds whatever is sent: X gives {"1"} and Y gives {"2", "3"}, while Z,
    // which was never sent, is expected to give null.
    action = controller.getReply(request("X", "1", "two", "", "Y", "2|3")).getAction();
    assertArrayEquals(new String[] {"1"}, action.getArgumentValues(action.getIndexOfArgumentName("X")));
    assertArrayEquals(new String[] {"2", "3"}, action.getArgumentValues(action.getIndexOfArgumentName("Y")));
    assertNull(action.getArgumentValues(action.getIndexOfArgumentName("Z")));
  }
}
