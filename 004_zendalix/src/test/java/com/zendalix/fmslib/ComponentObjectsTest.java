/*
 * Checks ComponentObjects end to end. A servant that queues every received event and answers
 * GetVersion with a fixed number is registered once for the class. Each test reaches the servant
 * through a stub resolved on a second ORB from the published reference string, so events are
 * really marshalled. The tests confirm that a reply's request id and error survive the trip, that
 * an event built without them reads back as id 0 and None, and that the keystore password setting
 * reaches the ORB configuration.
 */
package com.zendalix.fmslib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.ServerComponent;
import com.zendalix.idl.FMS.ServerComponentHelper;
import com.zendalix.idl.FMS.ServerComponentPOA;
import com.zendalix.idl.FMSTypes.ErrorData;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

/** Events reach a component through its published reference, as the server's replies do. */
class ComponentObjectsTest {

	/**
	 * The queue is static and shared by all tests, so each test must take exactly the events it
	 * sends. Polling with a timeout turns a lost event into a failure instead of a hang.
	 */
	private static final BlockingQueue<Event> received = new LinkedBlockingQueue<Event>();
	private static ComponentObjects objects;
	/** The caller's own ORB, as the server's is, so calls cross a real connection. */
	private static ORB caller;

	@BeforeAll
	static void activate() {
		objects = new ComponentObjects();
		objects.setComponentService(new ServerComponentPOA() {
			public void Send(Event e) {
				received.add(e);
			}

			public int GetVersion() {
				// Any fixed value works here; the test only checks that the number crosses the
				// wire unchanged.
				return 393217;
			}
		});
		// A non-null component shows that setting the service activated the servant before any
		// test runs.
		assertNotNull(objects.getComponent());
		caller = ORB.init((String[]) null, null);
	}

	@AfterAll
	static void shutdown() {
		caller.destroy();
		objects.deactivateORB();
	}

	private static ServerComponent remote() {
		return ServerComponentHelper.narrow(caller.string_to_object(objects.getComponentIOR()));
	}

	@Test
	void replyKeepsItsRequestIdAndError() throws Exception {
		Any param = objects.createAny();
		ErrorData error = DataConverter.initErrorData();
		DataConverter.toEventError(FMSError.ScheduleMissing, error);
		ErrorDataHelper.insert(param, error);
		// The error travels inside the Any, while the reply and error flags are set on the event
		// itself.
		Event reply = ComponentObjects.createEvent(10, 2, param);
		reply.mIsReply = true;
		reply.mHasError = true;
		ComponentObjects.addRequestId(0x1234567, reply);

		ServerComponent comp = remote();
		// A GetVersion round trip first proves that the remote reference resolves and answers
		// before the event is sent.
		assertEquals(393217, comp.GetVersion());
		comp.Send(reply);

		Event got = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(0x1234567, ComponentObjects.getRequestId(got));
		assertSame(FMSError.ScheduleMissing, ComponentObjects.getErrorData(got));
	}

	@Test
	void keystorePasswordComesFromItsSetting() throws Exception {
		// The property is set before the new ComponentObjects builds its ORB, and it is cleared in
		// finally so later ORBs in the same JVM do not see it.
		System.setProperty("jacorb.security.keystore_password", "not-the-default");
		ORB orb = new ComponentObjects().getORB();
		try {
			assertEquals("not-the-default", ((org.jacorb.orb.ORB) orb).getConfiguration()
					.getAttribute("jacorb.security.keystore_password"));
		} finally {
			System.clearProperty("jacorb.security.keystore_password");
			orb.destroy();
		}
	}

	@Test
	void eventWithoutErrorIsNoneAndWithoutIdIsUnrequested() throws Exception {
		remote().Send(ComponentObjects.createEvent(4, 21, objects.createAny()));
		Event got = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(0, ComponentObjects.getRequestId(got));
		assertSame(FMSError.None, ComponentObjects.getErrorData(got));
	}
}
