#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) in target/ at generate-sources: puts each AAR's classes on the
# class path (target/classes) and makes R with Debian's aapt from src/main/res and the AARs' res.
set -euo pipefail
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$extra" -J generated-sources/r -F resources.ap_
