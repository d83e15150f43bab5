/*
 * Checks the topology screens against a seed built in start(): two divisions, two servers, two
 * nodes, four users and 31 agents. Every test posts form bodies through screen() with the one
 * logon reference and checks the HTML. Where the number of matches matters, count() gives it.
 * Creations, updates and deletes persist in the shared database for the tests that run after them.
 */
package com.ibm.it.rome.slm.admin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the topology screens, run through FrontEnd: search criteria, the pages of divisions and servers (the entity, then its
 * agents by 25), refused duplicates and the refused delete of an entity in use. Data: divisions
 * Sales (30 agents on node-a) and Research (1 agent), server rt1 (all agents) and rt2 (none),
 * nodes node-a and node-b (no agents), users jdoe, jsmith, ablack, zgone.
 */
public class TopologyRulesTest {

  /**
   * As a class rule the folder exists before start() and is removed after stop().
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static String ref;

  @BeforeClass
  public static void start() throws Exception {
    // The root folder itself holds the database. The seed file is created inside it under its own
    // name.
    ScreenPipeline.start(tmp.getRoot().getPath());
    // The UPDATE touches only the adm.oid rows of the four tables seeded here.
    StringBuilder sql = new StringBuilder(
        "INSERT INTO adm.division (id, name, customer_id) VALUES (1, 'Sales', 1), (2, 'Research', 1);\n"
        + "INSERT INTO adm.server (id, name, port, customer_id) VALUES (1, 'rt1', 1, 1), (2, 'rt2', 2, 1);\n"
        + "INSERT INTO adm.node (id, tag, customer_id) VALUES (1, 'node-a', 1), (2, 'node-b', 1);\n"
        + "INSERT INTO adm.users (id, logon_name, last_name, employee_no, customer_id) VALUES "
        + "(1, 'jdoe', 'Doe', 'E1', 1), (2, 'jsmith', 'Smith', 'E2', 1), (3, 'ablack', 'Black', 'X3', 1), (4, 'zgone', 'Zed', 'Z4', 1);\n"
        + "UPDATE adm.oid SET last_id = 4 WHERE table_name IN ('adm.division', 'adm.server', 'adm.node', 'adm.users');\n");
    // i from 1 to 30 gives host101 to host130, on node 1 in division 1 (Sales). i = 31 gives
    // host131, with no node and in division 2 (Research). Every agent is on server 1, so rt2 and
    // node-b have none.
    for (int i = 1; i <= 31; i++)
      sql.append("INSERT INTO adm.agent (id, hostname, memory, disks, storage, config_procs, online_procs, node_id, "
          + "server_id, division_id, customer_id, active) VALUES (" + i + ", 'host" + (100 + i) + "', 1, 1, 1, 1, 1, "
          + (i <= 30 ? "1" : "NULL") + ", 1, " + (i <= 30 ? 1 : 2) + ", 1, 1);\n");
    File seed = tmp.newFile("seed.sql");
    // Written as UTF-8 bytes, so the file does not depend on the platform's default charset.
    Files.write(seed.toPath(), sql.toString().getBytes(StandardCharsets.UTF_8));
    ScreenPipeline.seed(seed.getPath());
    ref = ScreenPipeline.logon();
  }

  @AfterClass
  public static void stop() throws Exception {
    ScreenPipeline.stop();
  }

  private static String screen(String body) throws Exception {
    return ScreenPipeline.screen(ref, body);
  }

  /**
   * Counts non-overlapping matches of the literal text. Pattern.quote keeps characters such as "<"
   * from acting as regex syntax.
   */
  private static int count(String page, String text) {
    int n = 0;
    for (Matcher m = Pattern.compile(Pattern.quote(text)).matcher(page); m.find();)
      n++;
    return n;
  }

  @Test
  public void searchCriteriaChooseTheListedObjects() throws Exception {
    screen("HtmlTopologyAgents=x");
    // Research holds only host131, so its list has a single option.
    String agents = screen("HtmlTopologyAgentsSecond=x&Division=2&AgentInitials=");
    assertEquals(agents, 1, count(agents, "<option"));
    assertTrue(agents, agents.contains(">host131<"));
    // Upper-case initials still find the lower-case host names.
    agents = screen("HtmlTopologyAgentsSecond=x&Division=-1&AgentInitials=HOST12");
    assertEquals(agents, 11, count(agents, "<option"));
    // Division and initials apply together: host131 is not in Sales, so nothing is found.
    agents = screen("HtmlTopologyAgentsSecond=x&Division=1&AgentInitials=host131");
    assertTrue(agents, agents.contains("No agent found."));

    screen("HtmlTopologyNodes=x");
    // As the assertions show, criterion 2 lists nodes with no agents and 1 lists nodes with
    // agents.
    String nodes = screen("HtmlTopologyNodesSecond=x&AgentsCriterion=2");
    assertTrue(nodes, nodes.contains(">node-b<") && !nodes.contains("node-a"));
    nodes = screen("HtmlTopologyNodesSecond=x&AgentsCriterion=1");
    assertTrue(nodes, nodes.contains(">node-a<") && !nodes.contains("node-b"));
    String node = screen("HtmlTopologyNodesThird=x&Node=1");
    // All 30 agents of node-a show on the node page, each with division Sales.
    assertEquals(node, 30, count(node, "<td>Sales</td>"));

    screen("HtmlTopologyUsers=x");
    // Only E1 and E2 start with "e"; ablack's number is X3.
    String users = screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=employeeNumber&UserInitials=e");
    assertTrue(users, users.contains(">jdoe<") && users.contains(">jsmith<") && !users.contains("ablack"));
    users = screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=lastName&UserInitials=bl");
    assertTrue(users, users.contains(">ablack<") && !users.contains("jdoe"));
    users = screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=logonName&UserInitials=x");
    assertTrue(users, users.contains("No user found."));
  }

  @Test
  public void divisionAndServerPagesShowTheEntityThenItsAgentsBy25() throws Exception {
    screen("HtmlTopologyDivisions=x");
    String page = screen("HtmlTopologyDivisionsSecond=x&Division=1");
    assertTrue(page, page.contains("<td>Sales</td>") && page.contains("<td>30</td>") && page.contains("name=\"HtmlTopologyDivisionsThird\""));
    page = screen("HtmlTopologyDivisionsThird=x");
    // Sales has 30 agents: 25 show on page 1 and 5 on page 2.
    assertEquals(page, 25, count(page, "<td>host1"));
    assertTrue(page, page.contains("Page 1 of 2"));
    page = screen("HtmlTopologyDivisionsChangePage=x&ReportType=TopologyDivision&ObjectType=Division"
        + "&CurrentPage=2&RequestedPage=-2&PageOffset=1");
    assertEquals(page, 5, count(page, "<td>host1"));
    assertTrue(page, page.contains("Page 2 of 2"));

    screen("HtmlTopologyServers=x");
    // Server -1 shows rt1 with its 31 agents.
    page = screen("HtmlTopologyServersSecond=x&Server=-1");
    assertTrue(page, page.contains("<td>rt1</td>") && page.contains("<td>31</td>"));
    page = screen("HtmlTopologyServersThird=x");
    assertTrue(page, page.contains("Page 1 of 3"));
    page = screen("HtmlTopologyServersChangePage=x&ReportType=TopologyServer&ObjectType=Server"
        + "&CurrentPage=2&RequestedPage=4&PageOffset=1");
    // On the page after the last, rt2 is shown and no Next button is left.
    assertTrue(page, page.contains("<td>rt2</td>") && !page.contains("value=\"Next\""));
  }

  /** A new name is created (but a new server, which would change the server pages). */
  @Test
  public void creationRefusesANameTheCustomerHasAlready() throws Exception {
    // Pairs of form body and an existing name: even indexes hold the body, odd ones the name.
    String[] creations = {
      "HtmlTopologyServersCreateSecond=x&Address=h&Port=1&Description=&Name=", "rt2",
      "HtmlTopologyDivisionsCreateSecond=x&Description=&Name=", "Research",
      "HtmlTopologyNodesCreateSecond=x&SerialNumber=&Platform=AIX&Location=&Description=&Tag=", "node-b",
      "HtmlTopologyUserCreateSecond=x&EmployeeNumber=&LastName=Roe&LogonName=", "jsmith"};
    for (int i = 0; i < creations.length; i += 2) {
      String page = screen(creations[i] + creations[i + 1]);
      assertTrue(page, page.contains("not created.") && page.contains("exists already"));
      if (i == 0)
        continue;
      page = screen(creations[i] + "new" + creations[i + 1]);
      // A prefixed name such as newResearch is new for the customer, so it is created.
      assertTrue(page, page.contains("<b>new" + creations[i + 1] + "</b>: created."));
    }
    // With an empty logon name the created user is reported by last name.
    String page = screen("HtmlTopologyUserCreateSecond=x&EmployeeNumber=&LastName=Roe&LogonName=");
    assertTrue(page, page.contains("<b>Roe</b>: created."));
  }

  @Test
  public void deleteRefusesAnEntityInUse() throws Exception {
    screen("HtmlTopologyServers=x");
    screen("HtmlTopologyServersSecond=x&Server=1");
    // Server 1 carries all 31 agents, so its delete is refused and rt1 is still listed.
    String page = screen("HtmlTopologyDelete=x&ReportType=TopologyServer&ObjectType=Server&ObjectOid=1");
    assertTrue(page, page.contains("Error 2005"));
    assertTrue(screen("HtmlTopologyServers=x").contains(">rt1<"));

    screen("HtmlTopologyNodes=x");
    screen("HtmlTopologyNodesSecond=x&AgentsCriterion=0");
    screen("HtmlTopologyNodesThird=x&Node=1");
    // Node 1 carries 30 agents, so its delete is refused too.
    page = screen("HtmlTopologyDelete=x&ReportType=TopologyNode&ObjectType=Node&ObjectOid=1");
    assertTrue(page, page.contains("Error 2005"));

    screen("HtmlTopologyUsers=x");
    screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=lastName&UserInitials=Zed");
    // zgone is not used by any agent, so the delete succeeds.
    page = screen("HtmlTopologyDelete=x&ReportType=TopologyUser&ObjectType=User&ObjectOid=4");
    assertTrue(page, page.contains("<b>zgone</b>: deleted."));
  }

  /** An agent a page; a user changed, and the users by 3 a page. */
  @Test
  public void agentsArePagedOneByOneAndAUserIsChanged() throws Exception {
    screen("HtmlTopology=x");
    screen("HtmlTopologyAgents=x");
    // host13 matches host130 and host131: 2 agents at one a page, so 2 pages.
    screen("HtmlTopologyAgentsSecond=x&Division=-1&AgentInitials=host13");
    String page = screen("HtmlTopologyAgentsThird=x&Agent=-1");
    assertTrue(page, page.contains("host130") && page.contains("Page 1 of 2"));
    page = screen("HtmlTopologyAgentsChangePage=x&ReportType=TopologyAgent&ObjectType=Agent&CurrentPage=1&RequestedPage=-2&PageOffset=0");
    assertTrue(page, page.contains("host131") && !page.contains("host130"));

    screen("HtmlTopologyUserCreateSecond=x&LogonName=kbrown&LastName=Brown&EmployeeNumber=K5");
    screen("HtmlTopologyUsers=x");
    screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=logonName&UserInitials=");
    // The edit page of user 3 shows the employee number X3 in a field.
    assertTrue(screen("HtmlTopologyUsersThird=x&ObjectOid=3").contains("value=\"X3\""));
    page = screen("HtmlTopologyUpdate=x&ReportType=TopologyUser&ObjectType=User&ObjectOid=3&LastName=Black&EmployeeNumber=X9");
    assertTrue(page, page.contains("<b>ablack</b>: changed."));
    page = screen("HtmlTopologyUsersSecond=x&UserSearchCriterion=logonName&UserInitials=");
    // The total page count is left out because other tests may have added or deleted users by
    // then.
    assertTrue(page, page.contains("<td>ablack</td><td>Black</td><td>X9</td>") && page.contains("Page 1 of"));
    page = screen("HtmlTopologyUsersChangePage=x&ReportType=TopologyUser&ObjectType=User&CurrentPage=1&RequestedPage=-2&PageOffset=0");
    assertTrue(page, page.contains("<td>kbrown</td>") && page.contains("Page 2 of"));
  }
}
