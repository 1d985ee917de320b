/* Stand-in for the JPush SDK's alias callback (the SDK is not served by any registry). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
