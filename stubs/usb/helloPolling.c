/*
 * Stand-in for the native library "helloPolling" behind TelveRel.Hardware.USBportPolling (the
 * scanner's polling USB driver): while the device is open, a thread reads what the simulated scanner
 * sends unasked (see line.c) and calls back setData, then textCallback for a line or imageCallback
 * for an image; parse hands a command on to the scanner.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#include "line.h"

static JavaVM *vm;
static jobject instance;
static int fd = -1;
static volatile int polling;
static pthread_t poller;

JNIEXPORT jobject JNICALL Java_TelveRel_Hardware_USBportPolling_GetRegisteredNewInstance(JNIEnv *env, jclass cls) {
    jobject created = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->GetJavaVM(env, &vm);
    instance = (*env)->NewGlobalRef(env, created);
    return created;
}

static void call_back(JNIEnv *env, buffer *data, const char *callback, const char *text) {
    jclass cls = (*env)->GetObjectClass(env, instance);
    jbyteArray bytes = line_bytes(env, data);
    (*env)->CallVoidMethod(env, instance, (*env)->GetMethodID(env, cls, "setData", "([B)V"), bytes);
    (*env)->CallVoidMethod(env, instance, (*env)->GetMethodID(env, cls, callback, "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, text));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cls);
}

static void *poll_device(void *unused) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    while (polling) {
        buffer data = {0};
        pthread_mutex_lock(&line_lock);
        int kind = line_read_message(fd, &data, 100);
        pthread_mutex_unlock(&line_lock);
        if (kind == 1) {
            char *text = calloc(data.len + 1, 1);
            memcpy(text, data.data, data.len);
            call_back(env, &data, "textCallback", text);
            free(text);
        } else if (kind == 2)
            call_back(env, &data, "imageCallback", "");
        free(data.data);
        usleep(10000); /* lets parse take the line */
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_TelveRel_Hardware_USBportPolling_openDevice(JNIEnv *env, jobject self) {
    if (fd >= 0)
        return JNI_TRUE;
    fd = line_open();
    if (fd < 0)
        return JNI_FALSE;
    (*env)->GetJavaVM(env, &vm);
    polling = 1;
    pthread_create(&poller, NULL, poll_device, NULL);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_TelveRel_Hardware_USBportPolling_closeDevice(JNIEnv *env, jobject self) {
    if (fd < 0)
        return JNI_TRUE;
    polling = 0;
    pthread_join(poller, NULL);
    close(fd);
    fd = -1;
    return JNI_TRUE;
}

JNIEXPORT jbyteArray JNICALL Java_TelveRel_Hardware_USBportPolling_parse(JNIEnv *env, jobject self, jstring command) {
    return line_parse(env, fd, command);
}
