package com.example.icatchlibrary;

public final class R {
    private R() {

    }
    public static final class string{
        public static final int app_name=2131820587;

        private string(){

        }
    }
}
