// Stand-in for the verification SDK's interface (the app maker's own SDK is not available here).
package cn.alrilia.sdk;

public interface VerificationStateListener {
    void onStateChange(String phoneNumber, int resultCode, String message, String transId);
}
