/*
 * Stand-in for the scanner's USB drivers (see line.c): the line to the simulated scanner.
 */
#ifndef LINE_H
#define LINE_H

#include <jni.h>
#include <pthread.h>

typedef struct {
    unsigned char *data;
    int len, cap;
} buffer;

extern pthread_mutex_t line_lock;

int line_open(void);
int line_read_line(int fd, buffer *out, int first_ms);
int line_xmodem_receive(int fd, buffer *out);
int line_read_message(int fd, buffer *out, int first_ms);
void line_command(int fd, const char *cmd, buffer *reply);
jbyteArray line_bytes(JNIEnv *env, const buffer *data);
jbyteArray line_parse(JNIEnv *env, int fd, jstring command);

#endif
