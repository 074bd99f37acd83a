#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into target/aar on the class paths, and makes R
# for the app and each AAR's package with aapt, packing resources and assets for Robolectric.
# Usage: aars.sh <build dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
basedir=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S "$basedir/src/main/res")
packages=()

# unpack AAR $1 into its own folder and extract its jars into the class folder $2
unpack() {
  local dir="$target/aar/unpacked/$(basename "$1" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  unpacked=$dir
}

for aar in "$target"/aar/main/*.aar; do
  unpack "$aar" "$target/classes"
  if [ -d "$unpacked/res" ] && [ -n "$(ls -A "$unpacked/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values
    find "$unpacked/res" -name '*.xml' -path '*values*' \
      -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$unpacked/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
  fi
done

for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -A "$basedir/src/main/assets" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
