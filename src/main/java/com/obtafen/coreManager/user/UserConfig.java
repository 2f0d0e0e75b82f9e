package com.obtafen.coreManager.user;

import android.app.Application;

/**
 * Settings the user manager is built from (UserManager.Builder): the classes the stored user and
 * token are read back as, the preferences name and the application.
 */
public class UserConfig {

    private Class<?> userClass;
    private Class<?> userTokenClass;
    private String configName;
    private Application application;

    @SuppressWarnings("unchecked")
    public <T> Class<T> getUserClass() {
        return (Class<T>) userClass;
    }

    public void setUserClass(Class<?> userClass) {
        this.userClass = userClass;
    }

    @SuppressWarnings("unchecked")
    public <T> Class<T> getUserTokenClass() {
        return (Class<T>) userTokenClass;
    }

    public void setUserTokenClass(Class<?> userTokenClass) {
        this.userTokenClass = userTokenClass;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
