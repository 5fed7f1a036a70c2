/*
 * Protobuf enum of target platforms; getNumber returns each constant's wire value, 0 through 3.
 */
package messaging.proto;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum TargetPlatform implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int value;

    private TargetPlatform(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
