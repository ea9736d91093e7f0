#!/usr/bin/env bash
# Runs Maven on this project after installing what the build needs from Debian when it is missing:
# aapt (resources and R), android-framework-res (the platform resources aapt links against), unzip.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq "${need[@]}" >/dev/null
fi
exec mvn -B "$@"
