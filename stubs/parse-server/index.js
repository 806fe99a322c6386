'use strict';
// Stand-in for the app's Parse backend: parse-server 9 on a local PostgreSQL, with the app's cloud
// code (cloud/main.js), listening on 127.0.0.1 only. start.sh starts it; stop.sh stops it.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const HOST = '127.0.0.1';
const PORT = parseInt(process.env.PARSE_PORT || '1337', 10);
const MOUNT = '/parse';

const server = new ParseServer({
  databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/parse',
  appId: 'YOUR_PARSE_APP_ID',          // the values MyApp sends
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: process.env.PARSE_MASTER_KEY || 'local-master-key-not-secret',
  serverURL: `http://${HOST}:${PORT}${MOUNT}`,
  mountPath: MOUNT,
  cloud: path.join(__dirname, 'cloud', 'main.js'), // absolute: parse-server resolves it from the cwd
  logsFolder: path.join(__dirname, 'logs'),
});

async function main() {
  await server.start(); // connects to PostgreSQL, makes its tables, loads the cloud code
  const app = express();
  app.use(MOUNT, server.app);
  const http = app.listen(PORT, HOST, () => console.log(`parse-server listening on http://${HOST}:${PORT}${MOUNT}`));
  const shutdown = async () => {
    http.close();
    http.closeAllConnections();
    try { await server.config.databaseController.adapter.handleShutdown(); } catch (e) { /* already down */ }
    process.exit(0);
  };
  process.once('SIGTERM', shutdown);
  process.once('SIGINT', shutdown);
}

main().catch((err) => {
  console.error('parse-server failed to start:', err);
  process.exit(1);
});
