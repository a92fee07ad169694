// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves and whose
// payment can't be made here: the command types of requests and responses.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
