/*
 * Encodes a ReportInfo into one byte array by writing its fields in a fixed order through a
 * DataOutputStream over an in-memory buffer. That order, with its widths and presence flags, is
 * the whole format, while ReportBlobSerializer only stores and restores the raw array.
 */
package com.report.storage;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportBlob {
	private static final String TAG =  ReportBlob.class.getSimpleName();
	/**
	 * Encoded bytes, package-visible so ReportBlobSerializer can set and read them directly.
	 */
	byte[] data;

	ReportBlob() {
	}

	public ReportBlob(byte[] data) {
		this.data = data;
	}

	/**
	 * Name, build id, OS version and carrier go through writeUTF, so each must be non-null. Map
	 * keys and values must be Strings, eventCounts values IntValue, markers Marker and details
	 * EventDetail, or the casts throw.
	 */
	public ReportBlob(ReportInfo report) throws IOException {
		DataOutputStream bos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bos = new DataOutputStream(baos);

            int streamVersion = 7;
			bos.writeShort(streamVersion);

		    bos.writeUTF(report.getName());
            bos.writeLong(report.getStartTime());
            bos.writeLong(report.getEndTime());
            bos.writeLong(report.getSentTime());
            bos.writeBoolean(true);
            
            bos.writeByte(-1);

			// Optional strings are written as a presence flag followed by the text, and null and
			// "" both write just false.
			String referrer = report.getReferrer();
			if (!TextUtils.isEmpty(referrer)) {
				bos.writeBoolean(true);
				bos.writeUTF(referrer);
			} else
				bos.writeBoolean(false);

			String campaign = report.getCampaign();
			if (!TextUtils.isEmpty(campaign)) {
				bos.writeBoolean(true);
				bos.writeUTF(campaign);
			} else
				bos.writeBoolean(false);

			// Each map is written as a two-byte entry count followed by its entries, and a null
			// map writes count 0.
			Map headers = report.getHeaders();
			if (headers == null)
				bos.writeShort(0);
			else {
				bos.writeShort(headers.size());
				for (Iterator iterator = headers.entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					bos.writeUTF((String) entry.getKey());
					bos.writeUTF((String) entry.getValue());
				}
			}
			Map customParams = report.getCustomParams();

			if (customParams == null)
				bos.writeShort(0);
			else {
				bos.writeShort(customParams.size());
				for (Iterator localIterator = customParams.entrySet()
						.iterator(); localIterator.hasNext();) {
					Map.Entry entry = (Map.Entry) localIterator.next();
					bos.writeUTF((String) entry.getKey());
					bos.writeUTF((String) entry.getValue());
					// Each custom parameter entry ends with an extra zero byte, which headers do
					// not have.
					bos.writeByte(0);
				}
			}

			bos.writeUTF(report.getBuildId());
			bos.writeUTF(report.getOsVersion());
			bos.writeByte(report.getType());
			bos.writeByte(report.getPriority());

			bos.writeUTF(report.getCarrier());

			if (report.getLocation() == null) {
				bos.writeBoolean(false);
			} else {
				bos.writeBoolean(true);
				bos.writeDouble(IoUtils.round(report.getLocation()
						.getLatitude(), 3));
				bos.writeDouble(IoUtils.round(report.getLocation()
						.getLongitude(), 3));
				bos.writeFloat(report.getLocation().getAccuracy());
			}
			bos.writeInt(report.getSequence());
			bos.writeByte(-1);
			bos.writeByte(-1);
			bos.writeByte(report.getStatus());
			if (report.getTimestamp() == null)
				bos.writeBoolean(false);
			else {
				bos.writeBoolean(true);
				bos.writeLong(report.getTimestamp());
			}
			Map eventCounts = report.getEventCounts();
			if (eventCounts == null)
				bos.writeShort(0);
			else {
				bos.writeShort(eventCounts.size());
				for (Iterator localIterator = eventCounts.entrySet()
						.iterator(); localIterator.hasNext();) {
					Map.Entry entry = (Map.Entry) localIterator.next();
					bos.writeUTF((String) entry.getKey());
					bos.writeInt(((IntValue) entry.getValue()).value);
				}
			}
			
			List markers = report.getMarkers();
			if (markers == null)
				bos.writeShort(0);
			else {
				bos.writeShort(markers.size());
				Iterator listIterator = markers.iterator();
				while (listIterator.hasNext()) {
					Marker marker = (Marker) listIterator.next();
					bos.write(marker.getValue());
				}
			}
			bos.writeBoolean(report.isEnabled());
			// Counts the leading details that fit under the size limit; it stays 0 when details is
			// null, so the write loop below never reads the null list.
			int maxEvents = 0;  
			List details = report.getDetails();
			if (details != null) {
				int size = 0;
				// Check to see that the size of the event details has
				// not been exceeded
				for (int i = 0; i < details.size(); i++) {
					EventDetail detail = (EventDetail) details.get(i);
					size += detail.getSize();
					// Example: sizes 100000, 50000 and 20000 give running totals 100000, 150000
					// and then 170000, which stops the loop with maxEvents 2; the detail that
					// crosses the limit and all later ones are dropped.
					if (size > 160000) {
						Logger.log(Log.WARN, TAG,
								"Error Log size exceeded. No more event details logged.");
						break;
					}
					maxEvents++;
				}
			}
			// This count is written separately from maxEvents, so the two may differ.
			bos.writeInt(report.getEventCount());
			bos.writeShort(maxEvents);
			for (int i = 0; i < maxEvents; i++) {
				EventDetail detail = (EventDetail) details.get(i);
				bos.write(detail.getBytes());
			}
			bos.writeInt(-1);
			bos.writeShort(0);
			bos.writeShort(0);
			bos.writeShort(0);

			// Data is assigned only after every write succeeds, so a failure leaves it null, and
			// the finally block closes the stream either way.
			data = baos.toByteArray();
		} catch (IOException e) {
			Logger.log(Log.ERROR, TAG, "", e);
			throw e;
		} finally {
			IoUtils.closeQuietly(bos);
		}
	}

	public byte[] getData() {
		return data;
	}


}
