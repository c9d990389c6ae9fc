/*
 * Abstract getters for one role: its id, name, level, openUID, server id and name, two time
 * strings and a data type; subclasses supply every value.
 */
package com.renrolix.sdk.model;

/**
 * Role data that ApiParams.getAchievementParams reads; VsgAchievementModel fills it.
 */
public abstract class Yx3xAchievementModel {
    public abstract int getDataType();

    public abstract int getLevel();

    public abstract String getOpenUID();

    public abstract String getRoleCTime();

    public abstract String getRoleId();

    public abstract String getRoleLevelMTime();

    public abstract String getRoleName();

    public abstract String getServerID();

    public abstract String getServerName();
}
