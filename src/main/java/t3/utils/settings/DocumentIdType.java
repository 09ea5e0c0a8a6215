package t3.utils.settings;

/** The _id a new document gets in the insert dialog. */
public enum DocumentIdType {
	NONE, OBJECT_ID, STRING_OBJECT_ID, UUID, STRING_UUID
}
