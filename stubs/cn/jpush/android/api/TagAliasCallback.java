// Stand-in for the JPush SDK, which no registry serves: the result of setting an alias or tags;
// code 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
