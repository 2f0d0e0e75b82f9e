// Stand-in for EasyProtector (com.lahm.library, not served from Maven Central): receives the
// details that made the emulator check answer true.
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
