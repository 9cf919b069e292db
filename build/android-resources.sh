#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied into $1, puts their classes on the class
# path (target/classes; androidx.test:monitor into target/test-classes), and runs Debian's aapt
# to make R.java (into $2) for the app and every library package with resources, and the
# resources apk that Robolectric reads ($3/resources.ap_).
set -euo pipefail
aars=$1 gen=$2 target=$3
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    classes=$target/classes
    [ "$(basename "$dir")" = test-monitor ] && classes=$target/test-classes
    mkdir -p "$classes" && (cd "$classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# The app declares its push permission, so aapt also writes a Manifest class; the project keeps its
# own com.by.yuquan.app.Manifest, which names the same permission.
rm -f "$gen/com/by/yuquan/app/Manifest.java"
