// Stand-in for the iFlytek MSC SpeechUtility: the process-wide handle of the speech service.
// createUtility makes it (the "appid=..." parameters are not checked); getUtility returns it, or
// null before createUtility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
