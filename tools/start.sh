#!/usr/bin/env bash
# Starts the app under Robolectric and prints what the screen shows; saves target/screenshot.png.
# usage: tools/start.sh [activity class, e.g. dravatra.me.ralralio.MainActivity; default: the launcher]
# The stand-ins read stubs/sample-data.json unless -Dralralio.data=FILE is given after the class.
set -euo pipefail
activity=${1:-dravatra.me.ralralio.SplashScreen}
shift || true
exec bash "$(dirname "$0")/mvn.sh" -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="$activity" "$@"
