/*
 * Stand-in for the native library "usbport" behind TelveRel.Hardware.USBport (the scanner's USB
 * driver): the methods that the Java code calls, handed on to the simulated scanner (see line.c).
 */
#include <jni.h>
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
    if (fd < 0)
        fd = line_open();
    jbyteArray result = line_parse(env, fd, command);
    if (one_shot)
        Java_TelveRel_Hardware_USBport_closeDevice(env, self);
    return result;
}
