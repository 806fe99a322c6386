#!/usr/bin/env bash
# Starts the stand-in Parse server: the local PostgreSQL cluster (its role and database made when
# missing), then parse-server in the background, and waits for /parse/health. stop.sh stops what
# this started. Installs nothing: run `npm ci` here first.
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"

PG_VERSION="${PG_VERSION:-$(ls /usr/lib/postgresql | sort -V | tail -n 1)}"
PG_CLUSTER="${PG_CLUSTER:-main}"
PG_PORT="${PG_PORT:-5432}"
export PARSE_PORT="${PARSE_PORT:-1337}"
export DATABASE_URI="postgres://parse:parse@127.0.0.1:${PG_PORT}/parse"
HEALTH="http://127.0.0.1:${PARSE_PORT}/parse/health"
PIDFILE="$DIR/run/parse-server.pid"
LOG="$DIR/logs/server.out"

log() { echo "[parse-server] $*"; }

mkdir -p "$DIR/run" "$DIR/logs"

# 1. PostgreSQL (Debian's pg_ctlcluster works as root without systemd).
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" -v c="$PG_CLUSTER" '$1==v && $2==c {f=1} END {exit !f}'; then
  pg_createcluster --port "$PG_PORT" "$PG_VERSION" "$PG_CLUSTER" >/dev/null
fi
if ! pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" status >/dev/null 2>&1; then
  pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" start
  echo "$PG_VERSION $PG_CLUSTER" >"$DIR/run/pg-started"
fi
for i in $(seq 1 60); do
  pg_isready -q -h 127.0.0.1 -p "$PG_PORT" && break
  [ "$i" = 60 ] && { log "postgres did not become ready"; exit 1; }
  sleep 0.5
done

# 2. Role and database.
(cd / && runuser -u postgres -- psql -p "$PG_PORT" -d postgres -v ON_ERROR_STOP=1 -qAt) <<'SQL'
SELECT 'CREATE ROLE parse LOGIN' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'parse') \gexec
ALTER ROLE parse LOGIN PASSWORD 'parse';
SELECT 'CREATE DATABASE parse OWNER parse' WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = 'parse') \gexec
SQL

# 3. parse-server in the background.
if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null && curl -fsS "$HEALTH" >/dev/null 2>&1; then
  log "already running (pid $(cat "$PIDFILE"))"
  exit 0
fi
cd "$DIR"
nohup node index.js >>"$LOG" 2>&1 &
echo $! >"$PIDFILE"
for i in $(seq 1 120); do
  if curl -fsS "$HEALTH" 2>/dev/null | grep -q '"ok"'; then
    log "up: $HEALTH"
    exit 0
  fi
  if ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    log "exited during startup:"; tail -n 30 "$LOG"; exit 1
  fi
  sleep 0.5
done
log "no answer from $HEALTH within 60s"; tail -n 30 "$LOG"; exit 1
