// Stand-in for com.example.pcmcodedemo.PlayComplete (the sound-wave Wi-Fi set-up codec), written for this project from its callers.
package com.example.pcmcodedemo;

public interface PlayComplete {
    void onPlayComplete();
}
