/*
 * Tests the path from the call um.a(app).a(event) to the ClearcutService stub and back. The setup
 * registers the stub for the bind intent. Each sending test then idles the main looper so the bind
 * and the reply run, and checks the returned status and what the stub recorded. The last test
 * writes parcels by hand and feeds them to uk.CREATOR directly.
 */
package com.landemex.st.calendariodefrases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.b.ClearcutService;
import com.google.android.gms.b.ed;
import com.google.android.gms.b.uk;
import com.google.android.gms.b.um;
import com.google.android.gms.b.us;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearcutLoggingTest {
	/**
	 * One instance serves both the bind and the assertions, so its events list shows exactly what
	 * arrived.
	 */
	private final ClearcutService service = new ClearcutService();

	@Before
	public void findPlayServices() {
		// Any bind to this action and package is answered with the stub's binder instead of a Play
		// Services process.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.google.android.gms.clearcut.service.START").setPackage("com.google.android.gms"),
				new ComponentName("com.google.android.gms", "ClearcutService"), service);
	}

	/**
	 * Gives known values to every field the first test checks after the round trip: package and
	 * source 7, int array {1, 2}, string "uno", a null e, a byte table whose second row is empty,
	 * and a nested h with only r set to {5}.
	 */
	private static uk event() {
		uk event = new uk(new us("com.landemex.st.calendariodefrases", 7), null, new int[] {1, 2},
				new String[] {"uno"}, null, new byte[][] {{3, 4}, {}}, false);
		event.h = new uk.Message();
		event.h.r = new int[] {5};
		return event;
	}

	@Test
	public void eventReachesTheServiceThroughItsBinderAndItsStatusComesBack() {
		uk event = event();
		// j's value {9} must not reach the payload: the expected message below sets only k and r.
		event.i = () -> new String[] {"frase"};
		event.j = () -> new int[] {9};
		d<Status> result = um.a(RuntimeEnvironment.getApplication()).a(event);
		// No status exists before the looper runs, so the bind and the reply complete later on the
		// main thread.
		assertNull(result.a());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, result.a().getStatusCode());
		assertEquals(1, service.events.size());
		uk received = service.events.get(0);
		// A different instance arrives, so every assertion below checks what survived being
		// written and read back.
		assertNotSame(event, received);
		// The empty array is filled by its producer, the set one is kept, and both are in the payload.
		uk.Message sent = new uk.Message();
		sent.k = new String[] {"frase"};
		sent.r = new int[] {5};
		// received.b must equal ed.a applied to the expected message, byte for byte.
		assertArrayEquals(ed.a(sent), received.b);
		assertEquals("com.landemex.st.calendariodefrases", received.a.packageName);
		assertEquals(7, received.a.logSource);
		assertArrayEquals(new int[] {1, 2}, received.c);
		assertArrayEquals(new String[] {"uno"}, received.d);
		// A null e stays null after the trip rather than becoming an empty array.
		assertNull(received.e);
		assertArrayEquals(new byte[][] {{3, 4}, {}}, received.f);
		assertFalse(received.g);
	}

	@Test
	public void failingProducerGivesStatus10AndSendsNothing() {
		uk event = event();
		event.i = () -> {
			throw new IllegalStateException("no tags");
		};
		d<Status> result = um.a(RuntimeEnvironment.getApplication()).a(event);
		shadowOf(Looper.getMainLooper()).idle();

		// A throwing i ends the call with code 10 and message MessageProducer, and the service is
		// never given the event.
		assertEquals(10, result.a().getStatusCode());
		assertEquals("MessageProducer", result.a().getStatusMessage());
		assertTrue(service.events.isEmpty());
	}

	@Test
	public void readerSkipsUnknownFieldsAndRejectsAnOverread() {
		Parcel parcel = Parcel.obtain();
		int event = c.a(parcel);
		// Field 99 is unknown to the reader, yet the read succeeds with g false and b null, so the
		// unknown bytes are passed over.
		c.a(parcel, 99, new byte[] {1, 2, 3}, false);
		c.a(parcel, 8, false);
		c.a(parcel, event);
		parcel.setDataPosition(0);
		uk read = (uk) uk.CREATOR.createFromParcel(parcel);
		assertFalse(read.g);
		assertNull(read.b);

		// The outer object ends after field 3, but the field read next declares more than that.
		Parcel overread = Parcel.obtain();
		int outer = c.a(overread);
		int inner = c.a(overread);
		c.a(overread, 3, new byte[] {1}, false);
		c.a(overread, outer);
		// Field 8 and the inner close come after the outer close, so the reader must throw b.a
		// rather than read past the outer end.
		c.a(overread, 8, true);
		c.a(overread, inner);
		overread.setDataPosition(0);
		assertThrows(b.a.class, () -> uk.CREATOR.createFromParcel(overread));
	}
}
