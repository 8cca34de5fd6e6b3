package com.cms.common.sso;

import static org.junit.Assert.*;

import com.ibm.as400.access.AS400;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Single sign-on against the KDC of stubs/kdc. The controller reads its settings when its class loads,
 * so each case runs it in a JVM of its own (this class's main) with the settings the script prints.
 */
public class KerberosSSOControllerTest {
	private static List<String> settings;

	@BeforeClass
	public static void startKdc() throws Exception {
		// The script starts the KDC and prints one setting per line: "-D" options for the java
		// command, anything else NAME=value for the environment.
		settings = run(new ProcessBuilder("stubs/kdc").redirectError(ProcessBuilder.Redirect.INHERIT));
	}

	@AfterClass
	public static void stopKdc() throws Exception {
		run(new ProcessBuilder("stubs/kdc", "stop"));
	}

	@Test
	public void signsOnWithTheUsersTicket() throws Exception {
		String result = controller("-Dcms.sso.jt400.as400.name=CMSSYS");
		// The ticket length must be positive, and the system name comes from the option.
		assertTrue(result, result.matches("true [1-9][0-9]* CMSSYS " + AS400.AUTHENTICATION_SCHEME_GSS_TOKEN));
	}

	@Test
	public void refusesTheTicketOfAnUnknownService() throws Exception {
		String result = controller("-Dcms.sso.service.principal.name=nosuch@localhost");
		// With no ticket for the service, getAS400 still answers, with system name SSOTEST.
		assertEquals("true refused SSOTEST " + AS400.AUTHENTICATION_SCHEME_GSS_TOKEN, result);
	}

	@Test
	public void refusesWhenDisabled() throws Exception {
		// When disabled, canUseSingleSignOn is false and both calls throw.
		assertEquals("false refused refused", controller("-Dcms.sso.enabled=false"));
	}

	/** Runs main in a JVM with the KDC's settings (NAME=value lines into its environment) followed by the given option. */
	private static String controller(String option) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path")));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		for (String setting : settings) {
			if (setting.startsWith("-D")) {
				command.add(setting);
			} else {
				// The line is split at its first '=', so the value may itself contain '='.
				builder.environment().put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
			}
		}
		// Added after the KDC's options, so it takes effect over a setting of the same name.
		command.add(option);
		command.add(KerberosSSOControllerTest.class.getName());
		List<String> output = run(builder);
		// Error output is merged into the same stream, so only the last line is main's result.
		return output.get(output.size() - 1);
	}

	private static List<String> run(ProcessBuilder builder) throws Exception {
		Process process = builder.start();
		List<String> lines = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		for (String line; (line = in.readLine()) != null;) {
			lines.add(line);
		}
		// All output is read before waiting, so a full pipe cannot stall the child; a non-zero
		// exit fails with that output as the message.
		assertEquals(lines.toString(), 0, process.waitFor());
		return lines;
	}

	/** In the controller's JVM: prints canUseSingleSignOn, the ticket's length and the AS400's name and scheme ("refused" for a call that throws). */
	public static void main(String[] args) throws Exception {
		String ticket = "refused", as400 = "refused";
		try {
			// A refused call leaves "refused" in place; any other exception ends main with a
			// non-zero exit, which fails run.
			ticket = String.valueOf(KerberosSSOController.getServiceTicket().length);
		} catch (KerberosSSOControlerException e) {
		}
		try {
			AS400 system = KerberosSSOController.getAS400();
			as400 = system.getSystemName() + " " + system.getAuthenticationScheme();
		} catch (KerberosSSOControlerException e) {
		}
		System.out.println(KerberosSSOController.canUseSingleSignOn() + " " + ticket + " " + as400);
	}
}
