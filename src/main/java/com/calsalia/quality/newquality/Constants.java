/*
 * Holds the shared integer codes of the quality module: request and result codes for screens, task
 * list statuses, ordinals, standard statuses, and the type and status codes of buildings, units
 * and rooms. A field set from another field copies that field's value when the class initializes,
 * so both hold the same number.
 */
package com.calsalia.quality.newquality;

public class Constants {

    public static int CODE_FIRST = 101;
    public static int CODE_SECOND = 102;
    public static int CODE_THIRD = 103;
    public static int STATUS_TO_SUBMIT = 1;
    public static int STATUS_ALL = 0;
    public static int STATUS_TO_CLAIM = 2;
    public static int STATUS_IN_PROGRESS = 3;
    public static int STATUS_COMPLETED = 22;
    public static int STATUS_EXPIRED = 33;
    public static int STATUS_FOCUS = 44;


    /**
     * Ordinals 1 to 5; the first three also serve as TYPE_BUILDING, TYPE_UNIT and TYPE_ROOM below.
     */
    public static int ORDINAL_FIRST = 1;
    public static int ORDINAL_SECOND = 2;
    public static int ORDINAL_THIRD = 3;
    public static int ORDINAL_FOURTH = 4;
    public static int ORDINAL_FIFTH = 5;

    // Standards: 0 unfinished, 1 finished, 2 not applicable, 3 closed.
    public static int STANDARD_STATUS_UNFINISHED = 0;
    public static int STANDARD_STATUS_FINISHED = 1;
    public static int STANDARD_STATUS_NOT_APPLY = 2;
    public static int STANDARD_STATUS_CLOSED = 3;
    /**
     * Equal to STATUS_IN_PROGRESS, that is 3.
     */
    public static int TASK_STATUS_IN_PROGRESS = STATUS_IN_PROGRESS;

    // Buildings, units and rooms of vacant-room and decoration tasks: 0 unfinished, 1 finished; a
    // room whose rootStatus is 1 is left out of the acceptance.
    public static int STATUS_UNFINISHED = 0;
    /**
     * STATUS_PENDING and valueE both evaluate to 0 and valueD to 1, so any of these names can be
     * compared against the same stored status.
     */
    public static int STATUS_PENDING = STATUS_UNFINISHED;
    public static int STATUS_DONE = 1;
    public static int valueE = STATUS_UNFINISHED;
    public static int valueD = STATUS_DONE;
    public static int ROOT_STATUS_EXCLUDED = 1;
    public static int TYPE_BUILDING = ORDINAL_FIRST;
    public static int TYPE_UNIT = ORDINAL_SECOND;
    public static int TYPE_ROOM = ORDINAL_THIRD;
    /**
     * The view types reuse the building, unit and room type numbers 1, 2 and 3, so a type code can
     * be used directly as a view type.
     */
    public static int VIEW_TYPE_BUILDING = TYPE_BUILDING;
    public static int VIEW_TYPE_UNIT = TYPE_UNIT;
    public static int VIEW_TYPE_ROOM = TYPE_ROOM;

    // The room detail screen: its request code and the results it returns.
    public static int REQUEST_CODE_ROOM_DETAIL = 104;
    public static int valueJ = REQUEST_CODE_ROOM_DETAIL;
    public static int RESULT_STANDARDS_FINISHED = 201;
    public static int RESULT_ROOM_NOT_CONSTRUCTED = 202;
    /**
     * RESULT_CODE_DONE and valueH equal 201, RESULT_CODE_ROOT_DONE equals 202, and valueJ above
     * equals the request code 104.
     */
    public static int RESULT_CODE_DONE = RESULT_STANDARDS_FINISHED;
    public static int RESULT_CODE_ROOT_DONE = RESULT_ROOM_NOT_CONSTRUCTED;
    public static int valueH = RESULT_STANDARDS_FINISHED;
}
