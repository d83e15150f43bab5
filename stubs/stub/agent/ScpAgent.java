/*
 * Stand-in for the license agent, the native program on each machine that asks the runtime
 * server for licenses over the agent protocol (SCP). It sends one request through the product's
 * client (ClientSkeleton): the service number, then the service's fields, one a line, and prints
 * the lines of the answer and its error codes. It runs on an install root of an administration
 * server (-Dslm.root=003_com/src/main/slm/admin), whose conf/scp.services.properties lists the
 * runtime services it may call; the server then sees it as SubjectType SLMAdmin.
 *
 *   java stub.agent.ScpAgent <host> <port> <service> <field>...
 *
 * Service 4 (request license): logon group agentID nodeID divisionID hardGrant(0|1)
 *   checkPeriod(s) hostname nodeTag "memory|configuredProcs|onlineProcs|disks" "component|..."
 * Service 6 (release license): agentID transactionID componentID
 * Service 12 (self-update): agentID agentVersion os.name os.version os.arch division node server
 *   port fileSeparator customer user.home
 */
package stub.agent;

import com.ibm.it.rome.slm.scp.client.ClientSkeleton;

import java.util.ArrayList;
import java.util.List;

public class ScpAgent extends ClientSkeleton
{
	private final String[] fields;
	private final List lines = new ArrayList();

	public ScpAgent(String service, String host, int port, String[] fields)
	{
		super(service, BASE_CLIENT_VERSION, host, port);
		this.fields = fields;
	}

	protected boolean performRequest(boolean clientOk)
	{
		try
		{
			if (start() != 0)
				return false;
			for (int i = 0; i < fields.length; i++)
				putLine(fields[i]);
			if (closeRequestContent(clientOk) != 0)
				return false;
			String line;
			while ((line = getLine()) != null)
				lines.add(line);
			return getResponseSystemError() == 0;
		}
		catch (java.io.IOException e)
		{
			trace.error(e);
			return false;
		}
	}

	public String getServiceVersion()
	{
		return BASE_CLIENT_VERSION;
	}

	/** The data lines of the answer, before its response line. */
	public List getLines()
	{
		return lines;
	}

	public static void main(String[] args)
	{
		if (args.length < 3)
		{
			System.err.println("usage: ScpAgent <host> <port> <service> <field>...");
			System.exit(2);
		}
		String[] fields = new String[args.length - 3];
		System.arraycopy(args, 3, fields, 0, fields.length);
		ScpAgent agent = new ScpAgent(args[2], args[0], Integer.parseInt(args[1]), fields);
		boolean ok = agent.send(true);
		for (int i = 0; i < agent.getLines().size(); i++)
			System.out.println(agent.getLines().get(i));
		System.out.println("system error " + agent.getResponseSystemError() + ", service error " + agent.getServiceError());
		System.exit(ok ? 0 : 1);
	}
}
