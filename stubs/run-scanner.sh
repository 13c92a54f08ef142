#!/usr/bin/env bash
# Starts the simulated scanner (stand-in for the device, stubs/scanner) on the far end of a socat
# pseudo-terminal pair, so that the program finds it on the serial port /dev/ttyUSB9.
# Usage: bash stubs/run-scanner.sh [port-link] [far-end-link] [--dlc-base]   (needs write access to /dev)
# --dlc-base: the scanner answers as a reader that is neither LYNX nor GRYPHON.
set -euo pipefail
PORT=${1:-/dev/ttyUSB9}
END=${2:-/tmp/scanner-end}
cd "$(dirname "$0")/.."
[ -f target/classes/scanner/SimulatedScanner.class ] || mvn -q -B compile
socat pty,raw,echo=0,link="$PORT" pty,raw,echo=0,link="$END" &
SOCAT=$!
trap 'kill $SOCAT 2>/dev/null' EXIT
for i in $(seq 1 50); do [ -e "$END" ] && break; sleep 0.1; done
java -cp target/classes scanner.SimulatedScanner "$END" ${3:-}
