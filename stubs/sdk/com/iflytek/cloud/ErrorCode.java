// Stand-in for the iFlytek MSC ErrorCode: the result codes of the speech service (0 = success).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
