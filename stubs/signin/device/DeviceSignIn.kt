// Stand-in for the device sign-in service behind the splash's loginDeviceBean: a plain replacement that
// signs every device in, answering a token and a user id made from the device id (no server is called).
package signin.device

object DeviceSignIn {

    /** Signs the device in; answers its token and user id. */
    fun signIn(deviceId: String): Pair<String, String> = "device-$deviceId" to deviceId
}
