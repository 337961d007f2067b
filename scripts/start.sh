#!/usr/bin/env bash
# Starts the program: the replacement server (stubs/server) as a process on this machine, then the
# app's launcher activity under Robolectric (the Android host here). The app's own flow goes on; the
# screen it reaches is written to target/screen.png (native graphics where the machine has them)
# and its texts are printed.   Usage: scripts/start.sh [port]   (default 8080)
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${1:-8080}
bash scripts/setup.sh >/dev/null
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/test-cp.txt)" stubserver.StubServer "$PORT" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE   # the pinned native runtime has no Arm library
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapi.host="http://localhost:$PORT/" -Drobolectric.graphicsMode=$mode
