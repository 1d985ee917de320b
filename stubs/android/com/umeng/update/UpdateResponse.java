/* Stand-in for the Umeng update SDK's answer (the SDK is discontinued and not served). */
package com.umeng.update;

public class UpdateResponse {
}
