/*
 * Stand-in for the native library "usbport" behind TelveRel.Hardware.USBport (the scanner's USB
 * driver): the methods that the Java code calls, handed on to the simulated scanner (see line.c).
 */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>

#include "line.h"

static int fd = -1;
/* One shot: the device is closed again after each command. */
static int one_shot;

JNIEXPORT void JNICALL Java_TelveRel_Hardware_USBport_initializeNativeSection(JNIEnv *env, jobject self,
                                                                              jboolean value) {
    one_shot = value;
}

JNIEXPORT jboolean JNICALL Java_TelveRel_Hardware_USBport_openDevice(JNIEnv *env, jobject self,
                                                                     jstring deviceType) {
    if (fd < 0)
        fd = line_open();
    return fd >= 0;
}

JNIEXPORT jboolean JNICALL Java_TelveRel_Hardware_USBport_closeDevice(JNIEnv *env, jobject self) {
    if (fd >= 0)
        close(fd);
    fd = -1;
    return JNI_TRUE;
}

/* The scanner's answer to the command; empty when the device cannot be opened or does not answer. */
JNIEXPORT jbyteArray JNICALL Java_TelveRel_Hardware_USBport_parse(JNIEnv *env, jobject self, jstring command) {
    buffer reply = {0};
    if (fd < 0)
        fd = line_open();
    if (fd >= 0) {
        const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
        line_command(fd, cmd, &reply);
        (*env)->ReleaseStringUTFChars(env, command, cmd);
        if (one_shot)
            Java_TelveRel_Hardware_USBport_closeDevice(env, self);
    }
    jbyteArray result = (*env)->NewByteArray(env, reply.len);
    (*env)->SetByteArrayRegion(env, result, 0, reply.len, (jbyte *) reply.data);
    free(reply.data);
    return result;
}
