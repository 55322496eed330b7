/*
 * Builds one ReportInfo with every field set and wraps it in a ReportBlob. The first test reads
 * the blob's bytes back with DataInputStream in the exact order they were written, so any change
 * to the layout shows up as a failed read. The second test writes the blob through
 * ReportBlobSerializer, followed by a 70000-byte blob, a null blob and a marker byte. It then
 * reads everything back in the same order and checks that each read stops exactly where its data
 * ends.
 */
package com.report.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportStorageTest {
    /**
     * This is the shared fixture; its details list holds a 1-byte entry and a 160000-byte one.
     */
    private static ReportBlob blob() throws IOException {
        ReportInfo report = new ReportInfo();
        report.setName("session");
        report.setStartTime(10);
        report.setEndTime(20);
        report.setSentTime(30);
        report.setReferrer("ref");
        report.setBuildId("b1");
        report.setOsVersion("15");
        report.setCarrier("carrier");
        // The latitude 1.23456 has more decimals than the blob keeps.
        Location location = new Location("gps");
        location.setLatitude(1.23456);
        location.setLongitude(-2.5);
        location.setAccuracy(4f);
        report.setLocation(location);
        IntValue count = new IntValue();
        count.value = 3;
        report.setEventCounts(Collections.singletonMap("answer", count));
        report.setMarkers(Collections.singletonList(new Marker(new byte[] {7, 8})));
        // the second detail takes the details over 160000 bytes, so it is left out
        report.setDetails(Arrays.asList(new EventDetail(new byte[] {5}), new EventDetail(new byte[160000])));
        report.setEventCount(2);
        return new ReportBlob(report);
    }

    @Test
    public void reportBecomesBlobInItsLayout() throws IOException {
        // Each read must match the type and order the blob wrote, or every later value shifts.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(blob().getData()));
        assertEquals(7, in.readShort());
        assertEquals("session", in.readUTF());
        assertEquals(10, in.readLong());
        assertEquals(20, in.readLong());
        assertEquals(30, in.readLong());
        assertTrue(in.readBoolean());
        assertEquals(-1, in.readByte());
        assertTrue(in.readBoolean());
        assertEquals("ref", in.readUTF());
        assertFalse(in.readBoolean()); // no campaign
        assertEquals(0, in.readShort()); // no headers
        assertEquals(0, in.readShort()); // no custom params
        assertEquals("b1", in.readUTF());
        assertEquals("15", in.readUTF());
        assertEquals(-1, in.readByte()); // type
        assertEquals(0, in.readByte()); // priority
        assertEquals("carrier", in.readUTF());
        assertTrue(in.readBoolean());
        // The latitude comes back rounded to three decimals: 1.23456 becomes 1.235, matched with
        // zero delta.
        assertEquals(1.235, in.readDouble(), 0);
        assertEquals(-2.5, in.readDouble(), 0);
        assertEquals(4f, in.readFloat(), 0);
        assertEquals(-1, in.readInt()); // sequence
        in.skipBytes(3);
        assertFalse(in.readBoolean()); // no timestamp
        // Each collection is prefixed by a short count; here one event count, answer with value 3.
        assertEquals(1, in.readShort());
        assertEquals("answer", in.readUTF());
        assertEquals(3, in.readInt());
        assertEquals(1, in.readShort());
        assertEquals(7, in.readByte());
        assertEquals(8, in.readByte());
        assertFalse(in.readBoolean()); // not enabled
        assertEquals(2, in.readInt());
        // Only one detail is counted, the 1-byte entry holding 5.
        assertEquals(1, in.readShort());
        assertEquals(5, in.readByte());
        assertEquals(-1, in.readInt());
        // Exactly 6 bytes remain after the last checked field.
        assertEquals(6, in.available());
    }

    @Test
    public void serializerReadsBackWhatItWroteAndLeavesStreamOpen() throws IOException {
        ReportBlobSerializer serializer = new ReportBlobSerializer();
        ReportBlob blob = blob();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write and writeBlob append to the same stream, so the later reads must consume each part
        // exactly.
        serializer.write(out, blob);
        serializer.writeBlob(out, new ReportBlob(new byte[70000])); // a length past 16 bits
        // A blob with null data must be written and read back as null data.
        serializer.writeBlob(out, new ReportBlob((byte[]) null));
        out.write(42);
        InputStream in = new ByteArrayInputStream(out.toByteArray());
        assertArrayEquals(blob.getData(), ((ReportBlob) serializer.read(in)).getData());
        assertEquals(70000, serializer.readBlob(in).getData().length);
        assertNull(serializer.readBlob(in).getData());
        // Reading 42 last shows that the three reads together took exactly the bytes written
        // before it.
        assertEquals(42, in.read());
    }
}
