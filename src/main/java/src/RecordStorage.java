/*
 * Keeps string preferences in the record store "prefs", one record per key in the form
 * "#key#value", opening and closing the store on every call.
 */
package src;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

	private static String storeName = "prefs";
	private static RecordStore recordStore;

	// records are stored as "#key#value"
	public static String getValue(String key) {
		// Returns "" when no record matches and null on a store error; if several records match,
		// the last one wins. For example, key "k" with record "#k#1" gives "1".
		String value = "";
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				// The trailing "#" keeps key "a" from matching a record for "ab".
				String keyCompare = "#" + key + "#";

				byte[] recordInByte = recordStore.getRecord(i);
				String recordInString = new String(recordInByte);
				if (recordInString.indexOf(keyCompare) == 0) {
					value = recordInString.substring(recordInString
							.indexOf(keyCompare)
							+ keyCompare.length());
				}
			}
			recordStore.closeRecordStore();
			return value;
		} catch (RecordStoreException rse) {
			return null;
		}
	}

	/**
	 * Returns "" on success and the exception message on failure.
	 */
	public static String setValue(String key, String value) {
		String record = "";
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				String keyCompare = "#" + key + "#";

				byte[] recordInByte = recordStore.getRecord(i);
				String recordInString = new String(recordInByte);
				if (recordInString.indexOf(keyCompare) == 0) {
					// Every matching record is overwritten, and record keeps the original ""
					// literal only if none matched; the reference comparison below relies on that
					// to fall back to insertValue.
					record = "#" + key + "#" + value;
					recordStore.setRecord(i, record.getBytes(), 0, record
							.getBytes().length);
				}
			}
			recordStore.closeRecordStore();
			if (record == "") {
				return insertValue(key, value);
			}
		} catch (RecordStoreException rse) {
			return rse.getMessage();
		}
		return "";
	}

	private static String insertValue(String key, String value) {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			String record = "#" + key + "#" + value;
			recordStore.addRecord(record.getBytes(), 0,
					record.getBytes().length);
			recordStore.closeRecordStore();
		} catch (RecordStoreException rse) {
			return rse.getMessage();
		}
		return "";
	}
}
