// ButterKnife's R2, which its Gradle plugin would generate (no Maven build runs it): the view ids that
// LocalAlbumGroupFragment's @BindView annotations name, as the same constants as R.
package com.obtafen.actioncamera;

public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        /**
         * These constants are aliases of R's ids, so they always equal whatever R holds.
         */
        public static final int tabs_viewpager = R.id.tabs_viewpager;
        public static final int tablayout = R.id.tablayout;
        public static final int album_menu = R.id.album_menu;
    }
}
