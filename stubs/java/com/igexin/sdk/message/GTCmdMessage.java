// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.message.GTCmdMessage: the result of an SDK
// command. The app only names the type (its onReceiveCommandResult does nothing), so it has no members.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
