#!/usr/bin/env bash
# The test command: installs what is missing, starts the stand-in Parse server (stubs/parse-server),
# runs the tests in Robolectric (extra arguments go to Maven), and stops what it started.
set -euo pipefail
cd "$(dirname "$0")"

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v curl >/dev/null || need+=(curl)
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || need+=(postgresql)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
[ -d stubs/parse-server/node_modules ] || (cd stubs/parse-server && npm ci --no-audit --no-fund)

trap 'bash stubs/parse-server/stop.sh' EXIT
bash stubs/parse-server/start.sh
mvn -B test "$@"
