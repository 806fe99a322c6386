#!/usr/bin/env bash
# Stops what start.sh started: the stand-in Parse server, and PostgreSQL when start.sh started it.
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
if [ -f "$DIR/run/parse-server.pid" ]; then
  pid="$(cat "$DIR/run/parse-server.pid")"
  kill "$pid" 2>/dev/null
  for i in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
  rm -f "$DIR/run/parse-server.pid"
fi
if [ -f "$DIR/run/pg-started" ]; then
  pg_ctlcluster $(cat "$DIR/run/pg-started") stop
  rm -f "$DIR/run/pg-started"
fi
exit 0
