#!/usr/bin/env bash
# Builds the stand-ins of the native USB libraries (libusbport.so, libhelloPolling.so) with gcc.
# Usage: bash stubs/usb/build.sh <java home with include/jni.h> <output folder>
set -euo pipefail
SRC="$(dirname "$0")"
mkdir -p "$2"
for lib in usbport helloPolling; do
  gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/lib$lib.so" "$SRC/$lib.c" "$SRC/line.c" -lpthread
done
