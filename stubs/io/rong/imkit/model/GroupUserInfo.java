// Stand-in for the RongCloud IM SDK: the group member type of RongIM.GroupUserInfoProvider (no member is used).
package io.rong.imkit.model;

public class GroupUserInfo {
}
