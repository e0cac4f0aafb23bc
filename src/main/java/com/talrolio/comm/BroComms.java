package com.talrolio.comm;

/**
 * Local broadcast actions.
 */
public class BroComms {
    /** Sent by StarHomeActivity.closeActivity(); every open StarHomeActivity finishes on it */
    public static final String STAR_HOME_FINISH_ACTION = "com.talrolio.STAR_HOME_FINISH";
}
