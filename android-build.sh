#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aar dependencies that Maven copied to target/aars,
# puts their classes on the class path and lets Debian's aapt build R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
res=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case "$name" in
    monitor-*|espresso-*) out="$T/test-classes" ;;   # Robolectric's own test aars
    *) out="$T/classes"; [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
  esac
  mkdir -p "$out"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
