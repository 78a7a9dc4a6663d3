/*
 * Pairs each result code with a fixed message; CipherDatabase builds DbError values from these
 * pairs, and native calls return int codes in the same space. The negative codes (-1 to -9 and
 * -100) describe conditions of this library itself, such as a closed handle or a failed library
 * load. Zero and the positive codes follow SQLite's primary result codes, with messages matching
 * those codes' standard meanings. STEP_HAS_ROW and STEP_DONE are step outcomes, not failures.
 */
package com.taobao.android.cipherdb;

public class DbErrorCodes {
	/**
	 * Zero is the only success value, as in SQLite.
	 */
	public static final int OK = 0;
	public static final String OK_MESSAGE = "Successful";
	/**
	 * The library's own codes run from -1 to -9, with -100 kept apart for a load failure.
	 */
	public static final int GENERAL_ERROR = -1;
	public static final String GENERAL_ERROR_MESSAGE = "General error";
	/**
	 * bindArguments returns this when the argument count differs from the statement's parameter
	 * count or when an argument type is not supported.
	 */
	public static final int INPUT_ARGUMENT_ERROR = -2;
	public static final String INPUT_ARGUMENT_ERROR_MESSAGE = "Input argument error";
	/**
	 * query returns this when it is called without an open handle.
	 */
	public static final int HANDLE_NULL = -3;
	public static final String HANDLE_NULL_MESSAGE = "Handle is NULL";
	public static final int NO_CODEC = -4;
	public static final String NO_CODEC_MESSAGE = "SQLITE_HAS_CODEC undefined";
	public static final int ALREADY_OPEN = -5;
	public static final String ALREADY_OPEN_MESSAGE = "Data base is already open";
	public static final int TRANSACTION_IN_PROGRESS = -6;
	public static final String TRANSACTION_IN_PROGRESS_MESSAGE = "A transaction is in progress";
	public static final int JVM_ERROR = -7;
	public static final String JVM_ERROR_MESSAGE = "JVM error";
	public static final int VERSION_LOWER = -8;
	public static final String VERSION_LOWER_MESSAGE = "The CipherDB new version is lower than the old version";
	/**
	 * The transaction methods, getChangeCount, executeUpdate and executeBatch return this when the
	 * handle is 0.
	 */
	public static final int DB_CLOSED = -9;
	public static final String DB_CLOSED_MESSAGE = "The db is closed, please open first";
	/**
	 * CipherDatabase returns this from open, close, bindArguments and executeUpdate's binding step
	 * when a native call throws an Error.
	 */
	public static final int LOAD_FAILED = -100;
	public static final String LOAD_FAILED_MESSAGE = "Cipher db so load fail";
	/**
	 * Codes 1 to 28 are SQLite's primary error codes, so a native result can be compared with
	 * these constants directly.
	 */
	public static final int SQL_ERROR = 1;
	public static final String SQL_ERROR_MESSAGE = "SQL error or missing database";
	public static final int INTERNAL_ERROR = 2;
	public static final String INTERNAL_ERROR_MESSAGE = "Internal logic error in SQLite";
	public static final int ACCESS_DENIED = 3;
	public static final String ACCESS_DENIED_MESSAGE = "Access permission denied";
	public static final int ABORTED = 4;
	public static final String ABORTED_MESSAGE = "Callback routine requested an abort";
	public static final int DB_LOCKED = 5;
	public static final String DB_LOCKED_MESSAGE = "The database file is locked";
	public static final int TABLE_LOCKED = 6;
	public static final String TABLE_LOCKED_MESSAGE = "A table in the database is locked";
	public static final int MALLOC_FAILED = 7;
	public static final String MALLOC_FAILED_MESSAGE = "A malloc() failed";
	public static final int READ_ONLY = 8;
	public static final String READ_ONLY_MESSAGE = "Attempt to write a readonly database";
	public static final int INTERRUPTED = 9;
	public static final String INTERRUPTED_MESSAGE = "Operation terminated by sqlite3_interrupt()";
	public static final int DISK_IO_ERROR = 10;
	public static final String DISK_IO_ERROR_MESSAGE = "Some kind of disk I/O error occurred";
	public static final int DB_MALFORMED = 11;
	public static final String DB_MALFORMED_MESSAGE = "The database disk image is malformed";
	public static final int UNKNOWN_OPCODE = 12;
	public static final String UNKNOWN_OPCODE_MESSAGE = "Unknown opcode in sqlite3_file_control()";
	public static final int DB_FULL = 13;
	public static final String DB_FULL_MESSAGE = "Insertion failed because database is full";
	public static final int CANNOT_OPEN = 14;
	public static final String CANNOT_OPEN_MESSAGE = "Unable to open the database file";
	public static final int LOCK_PROTOCOL_ERROR = 15;
	public static final String LOCK_PROTOCOL_ERROR_MESSAGE = "Database lock protocol error";
	public static final int DB_EMPTY = 16;
	public static final String DB_EMPTY_MESSAGE = "Database is empty";
	public static final int SCHEMA_CHANGED = 17;
	public static final String SCHEMA_CHANGED_MESSAGE = "The database schema changed";
	public static final int TOO_BIG = 18;
	public static final String TOO_BIG_MESSAGE = "String or BLOB exceeds size limit";
	public static final int CONSTRAINT_VIOLATION = 19;
	public static final String CONSTRAINT_VIOLATION_MESSAGE = "Abort due to constraint violation";
	public static final int DATA_MISMATCH = 20;
	public static final String DATA_MISMATCH_MESSAGE = "Data type mismatch";
	public static final int MISUSE = 21;
	public static final String MISUSE_MESSAGE = "Library used incorrectly";
	public static final int UNSUPPORTED_OS = 22;
	public static final String UNSUPPORTED_OS_MESSAGE = "Uses OS features not supported on host";
	public static final int AUTH_DENIED = 23;
	public static final String AUTH_DENIED_MESSAGE = "Authorization denied";
	public static final int AUX_FORMAT_ERROR = 24;
	public static final String AUX_FORMAT_ERROR_MESSAGE = "Auxiliary database format error";
	public static final int BIND_OUT_OF_RANGE = 25;
	public static final String BIND_OUT_OF_RANGE_MESSAGE = "2nd parameter to sqlite3_bind out of range";
	public static final int NOT_A_DATABASE = 26;
	public static final String NOT_A_DATABASE_MESSAGE = "File is encrypted or is not a database";
	public static final int LOG_NOTICE = 27;
	public static final String LOG_NOTICE_MESSAGE = "Notifications from sqlite3_log()";
	public static final int LOG_WARNING = 28;
	public static final String LOG_WARNING_MESSAGE = "Warnings from sqlite3_log()";
	/**
	 * SQLite's step results: 100 means a row is ready to read and 101 means execution finished.
	 */
	public static final int STEP_HAS_ROW = 100;
	public static final String STEP_HAS_ROW_MESSAGE = "sqlite3_step() has another row ready";
	public static final int STEP_DONE = 101;
	public static final String STEP_DONE_MESSAGE = "sqlite3_step() has finished executing";

}
