#!/usr/bin/env bash
# The start command: launches the app in Robolectric, its host (Main, the launcher, with MyApp),
# against the stand-in Parse server, follows it to the home screen, prints each screen's texts and
# writes a screenshot of the home screen to target/main.png.
exec "$(dirname "$0")/test.sh" -Dtest=AppStart
