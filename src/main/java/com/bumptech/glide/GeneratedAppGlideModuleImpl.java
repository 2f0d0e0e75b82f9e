// What Glide's annotation processor generates for the app's @GlideModule (this build runs no
// annotation processor): Glide finds this class by name when it starts and hands its registry to
// the app's module.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obtafen.actioncamera.compat.ui.camera.album.icatch.IcatchGlideModule;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The app's module is created once here; every method below forwards to it, so only its
     * options and components are applied.
     */
    private final IcatchGlideModule appGlideModule = new IcatchGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no library module is excluded.
        return Collections.emptySet();
    }
}
