#!/usr/bin/env bash
# The start command: builds the project, then runs the example host, which reads calls from
# standard input (typed, or `< example/calls.txt`).
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/android:target/android/monitor/classes.jar:$(cat target/cp.txt)" \
    example.Main
