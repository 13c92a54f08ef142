/*
 * Stand-in for the native USB drivers of the scanner (libusbport and libhelloPolling), which are not
 * available here: the "USB device" is the simulated scanner (stubs/scanner), reached on the near end
 * of its pseudo-terminal pair, /dev/ttyUSB9, or the path in the environment variable USBPORT_DEVICE.
 * Each driver call is handed on to the scanner in its line protocol: a command ends with CR, a text
 * reply is one line, and binary data (the description zip, images) comes by XMODEM-1K, ending in CR.
 */
#include "line.h"

#include <fcntl.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

#define SOH 0x01
#define STX 0x02
#define EOT 0x04
#define ACK 0x06
#define NAK 0x15
#define CAN 0x18

pthread_mutex_t line_lock = PTHREAD_MUTEX_INITIALIZER;

int line_open(void) {
    const char *path = getenv("USBPORT_DEVICE");
    int fd = open(path ? path : "/dev/ttyUSB9", O_RDWR | O_NOCTTY);
    struct termios t;
    if (fd >= 0 && tcgetattr(fd, &t) == 0) {
        cfmakeraw(&t);
        tcsetattr(fd, TCSANOW, &t);
    }
    return fd;
}

/* A byte from the scanner, -1 when none comes within ms. */
static int read_byte(int fd, int ms) {
    struct pollfd p = {fd, POLLIN, 0};
    unsigned char c;
    if (poll(&p, 1, ms) <= 0 || read(fd, &c, 1) != 1)
        return -1;
    return c;
}

static void put(int fd, unsigned char c) {
    if (write(fd, &c, 1) != 1)
        return;
}

static void append(buffer *b, const unsigned char *data, int n) {
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2;
        b->data = realloc(b->data, b->cap);
    }
    memcpy(b->data + b->len, data, n);
    b->len += n;
}

/* One text line without its CR; leading CR / LF are skipped. 0 when no line starts within first_ms. */
int line_read_line(int fd, buffer *out, int first_ms) {
    int c;
    do
        c = read_byte(fd, first_ms);
    while (c == '\r' || c == '\n');
    if (c < 0)
        return 0;
    while (c >= 0 && c != '\r') {
        unsigned char byte = c;
        append(out, &byte, 1);
        c = read_byte(fd, 2000);
    }
    return 1;
}

static int crc16(const unsigned char *data, int len) {
    int crc = 0;
    for (int i = 0; i < len; i++) {
        crc ^= data[i] << 8;
        for (int b = 0; b < 8; b++)
            crc = (crc & 0x8000) ? (crc << 1) ^ 0x1021 : crc << 1;
    }
    return crc & 0xFFFF;
}

/* Receives with XMODEM-1K (CRC); the data is cut at its last CR. 0 on success, -1 on failure. */
int line_xmodem_receive(int fd, buffer *out) {
    int c = -1, expected = 1;
    for (int tries = 0; tries < 3 && c != STX && c != SOH; tries++) {
        put(fd, 'C');
        do
            c = read_byte(fd, 1000);
        while (c >= 0 && c != STX && c != SOH);
    }
    while (c == STX || c == SOH) {
        unsigned char block[1024];
        int size = c == STX ? 1024 : 128;
        int n = read_byte(fd, 2000), m = read_byte(fd, 2000);
        int good = n >= 0 && m >= 0 && n + m == 255;
        for (int i = 0; i < size && good; i++) {
            int b = read_byte(fd, 2000);
            good = b >= 0;
            block[i] = b;
        }
        int hi = good ? read_byte(fd, 2000) : -1, lo = good ? read_byte(fd, 2000) : -1;
        good = good && lo >= 0 && ((hi << 8) | lo) == crc16(block, size);
        if (!good) {
            while (read_byte(fd, 200) >= 0)
                ; /* the rest of the bad block */
            put(fd, NAK);
        } else if (n == (expected & 0xFF)) {
            append(out, block, size);
            expected++;
            put(fd, ACK);
        } else if (n == ((expected - 1) & 0xFF))
            put(fd, ACK); /* the block again */
        else {
            put(fd, CAN);
            return -1;
        }
        c = read_byte(fd, 10000);
        if (c == EOT) {
            put(fd, ACK);
            while (out->len > 0 && out->data[--out->len] != '\r')
                ;
            return 0;
        }
    }
    return -1;
}

/* 0 when nothing comes within first_ms, 1 a text line, 2 the image that follows an "IMAGE" line. */
int line_read_message(int fd, buffer *out, int first_ms) {
    if (!line_read_line(fd, out, first_ms))
        return 0;
    if (out->len != 5 || memcmp(out->data, "IMAGE", 5) != 0)
        return 1;
    out->len = 0;
    return line_xmodem_receive(fd, out) == 0 ? 2 : 0;
}

/*
 * Sends a command and gives the scanner's answer: its text line, its image, or the data of the
 * XMODEM-1K transfer that starts in place of a reply. Older input is dropped.
 */
void line_command(int fd, const char *cmd, buffer *reply) {
    size_t n = strlen(cmd);
    pthread_mutex_lock(&line_lock);
    tcflush(fd, TCIFLUSH);
    if (write(fd, cmd, n) == (ssize_t) n && (n == 0 || cmd[n - 1] != '\r'))
        put(fd, '\r');
    if (line_read_message(fd, reply, 500) == 0) {
        reply->len = 0;
        if (line_xmodem_receive(fd, reply) != 0)
            reply->len = 0;
    }
    pthread_mutex_unlock(&line_lock);
}

/* A new Java byte array with the data. */
jbyteArray line_bytes(JNIEnv *env, const buffer *data) {
    jbyteArray bytes = (*env)->NewByteArray(env, data->len);
    (*env)->SetByteArrayRegion(env, bytes, 0, data->len, (const jbyte *) data->data);
    return bytes;
}

/* The drivers' parse: the scanner's answer to the command, empty when the device is not open. */
jbyteArray line_parse(JNIEnv *env, int fd, jstring command) {
    buffer reply = {0};
    if (fd >= 0) {
        const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
        line_command(fd, cmd, &reply);
        (*env)->ReleaseStringUTFChars(env, command, cmd);
    }
    jbyteArray result = line_bytes(env, &reply);
    free(reply.data);
    return result;
}
