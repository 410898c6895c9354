package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the push SDK's alias/tags result callback (the real SDK is not served by any
 * registry). responseCode 0 means the alias and tags were kept.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
