package org.soldalio.newbible.model;

/**
 * What a mark on a passage is. The code is the value stored in the database.
 */
public enum ActionType {
    BOOKMARK(1), NOTE(2), COLOR(3), UNDERLINE(4);

    private final int code;

    ActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ActionType fromCode(int code) {
        for (ActionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
